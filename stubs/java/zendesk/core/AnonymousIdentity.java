// Stand-in for zendesk.core.AnonymousIdentity of the Zendesk SDK.
package zendesk.core;

public class AnonymousIdentity implements Identity {
}
