package settings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Name attached to the annotated element, readable at runtime. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Label {
	/**
	 * This has no default, so every use of the annotation must supply a value.
	 */
	String value();
}
