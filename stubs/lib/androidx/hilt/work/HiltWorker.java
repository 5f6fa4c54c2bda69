// Stand-in for androidx.hilt:hilt-work's @HiltWorker, which the registry does not serve.
// The annotation only marks workers for Hilt's processor, which this build does not run: the
// project's hand-written AppWorkerFactory builds the workers.
package androidx.hilt.work;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface HiltWorker {
}
