// Stand-in for zendesk.support.Section of the Zendesk Support SDK.
package zendesk.support;

/**
 * Fewer fields than the SDK's, which adds position.
 */
public class Section {
    private final Long id;
    private final Long categoryId;
    private final String name;

    public Section(Long id, Long categoryId, String name) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
