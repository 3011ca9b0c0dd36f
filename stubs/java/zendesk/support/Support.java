// Stand-in for zendesk.support.Support of the Zendesk Support SDK: after init it hands out the
// providers of an in-memory help centre.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private ProviderStore providerStore;

    public void init(Zendesk zendesk) {
        if (providerStore == null) {
            providerStore = new ProviderStore();
        }
    }

    /**
     * null until init is called, as in the SDK.
     */
    public ProviderStore provider() {
        return providerStore;
    }
}
