package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

    /** Every com.common id that names a resource of src/main/res must be that resource's id. */
    @Test
    public void fixedIdsNameTheirResources() throws Exception {
        Set<String> ours = new HashSet<>();
        Pattern names = Pattern.compile("name=\"(\\w+)\"|@\\+id/(\\w+)");
        try (Stream<Path> files = Files.walk(Paths.get("src/main/res"))) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                ours.add(file.getFileName().toString().replaceFirst("\\..*", ""));
                Matcher m = names.matcher(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1));
                while (m.find()) {
                    ours.add(m.group(1) != null ? m.group(1) : m.group(2));
                }
            }
        }
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                int shipped = res.getIdentifier(field.getName(), type.getSimpleName(), "com.apk.storex");
                if (shipped != 0 && ours.contains(field.getName()) && !type.getSimpleName().equals("styleable")) {
                    assertEquals(type.getSimpleName() + "." + field.getName(), shipped, field.getInt(null));
                    checked++;
                }
            }
        }
        assertTrue(checked > 80);
        View dialog = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.dia_view_out, null);
        assertTrue(dialog.findViewById(R.id.btnSure) != null);
    }
}
