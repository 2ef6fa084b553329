/*
 * RecyclerView adapter base whose subclasses must also supply a Filter.
 */
package app.store;

import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FilterableRecyclerAdapter extends RecyclerView.Adapter implements Filterable {

}
