// Stand-in for zendesk.support.Article of the Zendesk Support SDK.
package zendesk.support;

/**
 * Keeps five fields only; the SDK's Article also carries author and votes.
 */
public class Article {
    private final Long id;
    private final String htmlUrl;
    private final Long sectionId;
    private final String title;
    private final String body;

    public Article(Long id, String htmlUrl, Long sectionId, String title, String body) {
        this.id = id;
        this.htmlUrl = htmlUrl;
        this.sectionId = sectionId;
        this.title = title;
        this.body = body;
    }

    public Long getId() {
        return id;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
