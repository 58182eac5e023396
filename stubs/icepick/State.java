// Stand-in for the Icepick 3 runtime (frankiesardo/icepick, not on Maven Central):
// marks a field saved by the generated <Class>$$Icepick injector; value() names a Bundler.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
    Class<? extends Bundler> value() default Bundler.class;
}
