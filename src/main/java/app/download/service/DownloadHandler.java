/*
 * A Handler tied to a DLService whose behaviour is fixed by the constructor used. The looper-less
 * constructor sets mode 0 and defers entirely to Handler. The looper constructor sets mode 1,
 * which makes handleMessage schedule a delayed follow-up on the service's static handler.
 */
package app.download.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.privavel.service.DLService;

public final class DownloadHandler extends Handler {
   public final DLService service;
   /**
    * Set once per constructor, 0 without a looper and 1 with one; both overrides switch on it.
    */
   public final int mode;

   public DownloadHandler(DLService dlService) {
      mode = 0;
      this.service = dlService;
   }

   public DownloadHandler(DLService dlService, Looper looper) {
      super(looper);
      mode = 1;
      this.service = dlService;
   }

   @Override
   public void dispatchMessage(Message message) {
      switch (mode) {
         default: {
            super.dispatchMessage(message);
            return;
         }
         case 0: {
            super.dispatchMessage(message);
            return;
         }
      }
   }

   @Override
   public void handleMessage(Message message) {
      switch (mode) {
         default: {
            super.handleMessage(message);
            return;
         }
         case 1: {
            // Only in mode 1: a message with this what value queues message 65287 on
            // DLService.handler, delayed by the service's checkInterval milliseconds, before
            // normal handling runs.
            if (message.what == 65289) {
               DLService.handler.sendEmptyMessageDelayed(65287, this.service
                       .checkInterval);
            }

            super.handleMessage(message);
         }
      }
   }
}
