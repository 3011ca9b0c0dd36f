// Stand-in for zendesk.support.HelpCenterProvider of the Zendesk Support SDK: an in-memory help
// centre. Its content is the public lists below (what a help-centre server would hold); each call
// answers later on the main thread, as the SDK's network calls do.
package zendesk.support;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterProvider {
    public final List<Category> categories = new ArrayList<>();
    public final List<Section> sections = new ArrayList<>();
    public final List<Article> articles = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void getCategories(ZendeskCallback<List<Category>> callback) {
        List<Category> result = new ArrayList<>(categories);
        mainHandler.post(() -> callback.onSuccess(result));
    }

    public void getSections(Long categoryId, ZendeskCallback<List<Section>> callback) {
        List<Section> result = new ArrayList<>();
        for (Section section : sections) {
            if (section.getCategoryId().equals(categoryId)) {
                result.add(section);
            }
        }
        mainHandler.post(() -> callback.onSuccess(result));
    }

    public void getArticles(Long sectionId, ZendeskCallback<List<Article>> callback) {
        List<Article> result = new ArrayList<>();
        for (Article article : articles) {
            if (article.getSectionId().equals(sectionId)) {
                result.add(article);
            }
        }
        mainHandler.post(() -> callback.onSuccess(result));
    }
}
