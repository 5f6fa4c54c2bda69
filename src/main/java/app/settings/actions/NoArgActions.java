package app.settings.actions;

/**
 * Nineteen stateless actions. None overrides equals, so each is equal only to itself and must be
 * told apart by reference.
 */
public final class NoArgActions implements CurveType {
    public static final NoArgActions first = new NoArgActions();
    public static final NoArgActions second = new NoArgActions();
    public static final NoArgActions third = new NoArgActions();
    public static final NoArgActions fourth = new NoArgActions();
    public static final NoArgActions fifth = new NoArgActions();
    public static final NoArgActions sixth = new NoArgActions();
    public static final NoArgActions seventh = new NoArgActions();
    public static final NoArgActions eighth = new NoArgActions();
    public static final NoArgActions ninth = new NoArgActions();
    public static final NoArgActions tenth = new NoArgActions();
    public static final NoArgActions eleventh = new NoArgActions();
    public static final NoArgActions twelfth = new NoArgActions();
    public static final NoArgActions thirteenth = new NoArgActions();
    public static final NoArgActions fourteenth = new NoArgActions();
    public static final NoArgActions fifteenth = new NoArgActions();
    public static final NoArgActions sixteenth = new NoArgActions();
    public static final NoArgActions seventeenth = new NoArgActions();
    public static final NoArgActions eighteenth = new NoArgActions();
    public static final NoArgActions nineteenth = new NoArgActions();
}
