/*
 * Marks a static setting of the mod that lives in its config file. The default matching the
 * field's type (String, int or boolean) is written when the file is created; a comment is
 * written above the setting.
 */
package net.minecraft.scalar.digall;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ModProperty {
  String defaultString() default "";

  int defaultInt() default 0;

  boolean defaultBoolean() default false;

  String comment() default "";
}
