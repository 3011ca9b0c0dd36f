// Stand-in for zendesk.core.Identity of the Zendesk SDK.
package zendesk.core;

public interface Identity {
}
