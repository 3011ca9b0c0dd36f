// Stand-in for zendesk.support.Category of the Zendesk Support SDK.
package zendesk.support;

/**
 * Fewer fields than the SDK's, which adds position.
 */
public class Category {
    private final Long id;
    private final String name;
    private final String description;

    public Category(Long id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
