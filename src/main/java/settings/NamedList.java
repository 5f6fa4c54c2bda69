/*
 * Mutable name, initially null, paired with an ArrayList created per instance.
 */
package settings;

import java.util.ArrayList;

public final class NamedList {
    public final ArrayList items = new ArrayList();
    public String name;
}
