/*
 * Clears the FINAL bit of a reflected field by writing the private modifiers field of
 * java.lang.reflect.Field. If forceAccess is set and that field is not already accessible, it is
 * made accessible only for the duration of the write.
 */
package com.jalrarix.library.networkimage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.apache.commons.lang3.Validate;

public class FieldUtilsWrapper {

    /**
     * 删除final读写权限
     */
    public static void removeFinalModifier(final Field field, final boolean forceAccess) {
        Validate.isTrue(field != null, "The field must not be null");
        try {
            if (Modifier.isFinal(field == null ? 0 : field.getModifiers())) {
                final Field modifiersField = Field.class.getDeclaredField("modifiers");
                // doForceAccess is true only when this call switches accessibility on, so the
                // finally block undoes only what this call changed. For example, with forceAccess
                // true and the field already accessible, it is left untouched.
                final boolean doForceAccess = forceAccess && !modifiersField.isAccessible();
                if (doForceAccess) {
                    modifiersField.setAccessible(true);
                }
                try {
                    // Masks out only FINAL, so a private static final field keeps its PRIVATE and
                    // STATIC bits.
                    modifiersField.setInt(field, (field == null ? 0 : field.getModifiers()) & ~Modifier.FINAL);
                } finally {
                    if (doForceAccess) {
                        modifiersField.setAccessible(false);
                    }
                }
            }
        } catch (final NoSuchFieldException ignored) {
            // The field class contains always a modifiers field
        } catch (final IllegalAccessException ignored) {
            // The modifiers field is made accessible
        }
    }
}
