/*
 * Supplies a fixed set of parameterless settings actions as named constants of one field-less
 * class. Because the class keeps Object's identity equality, a constant matches only itself, so
 * handlers must compare against these fields with ==. A freshly constructed NoArgActions equals
 * none of them.
 */
package app.settings.actions;

import com.dalsatro.app.settings.NewSettingsAction;

public final class NoArgActions implements NewSettingsAction {
    /**
     * Each constant is a separate instance, and the field name is the only thing telling them
     * apart, since the inherited toString prints no name either.
     */
    public static final NoArgActions UpgradeToPremium = new NoArgActions();
    public static final NoArgActions BackupRestore = new NoArgActions();
    public static final NoArgActions Notifications = new NoArgActions();
    public static final NoArgActions CheckUpdate = new NoArgActions();
    public static final NoArgActions DismissUpdateCheckResult = new NoArgActions();
    public static final NoArgActions RowPrivacyPolicy = new NoArgActions();
    public static final NoArgActions PrivacyCenter = new NoArgActions();
    public static final NoArgActions RowTermsOfService = new NoArgActions();
    public static final NoArgActions DevMenu = new NoArgActions();
    public static final NoArgActions ReminderSetup = new NoArgActions();
    public static final NoArgActions JourneyHistory = new NoArgActions();
    public static final NoArgActions AlarmSetup = new NoArgActions();
    public static final NoArgActions Faq = new NoArgActions();
    public static final NoArgActions HealthBrainEducation = new NoArgActions();
    public static final NoArgActions BillingScreen = new NoArgActions();
    public static final NoArgActions SocialRewards = new NoArgActions();
    public static final NoArgActions ShareMyVoice = new NoArgActions();
    public static final NoArgActions LoadErasureInventory = new NoArgActions();
    public static final NoArgActions DismissErasureResult = new NoArgActions();
}
