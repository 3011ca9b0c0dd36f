package app.core;

/**
 * The accessor for platforms before ContactsContract. Those platforms are below this app's
 * minimum, so it works through ContactsContract as well.
 */
public class ContactsAccessorLegacy extends ContactsAccessorModern {
}
