package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.ApiServer.text;

import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the user's feedback (BaseUrlService.feedBack,
 * "user.feedBackNew"). Each one is kept in the collection "feedbacks" (a test can read it).
 */
final class FeedbackRoutes {
    private FeedbackRoutes() {
    }

    static void register(ApiServer s) {
        // feedBack (URL-encoded text), feedtype 1-5, contacttype 1-4 with its contact, picurl
        // (comma-separated); the answer's msg is the thanks that the screen shows.
        s.route("user.feedBackNew", r -> {
            String text = r.get("feedBack", "").trim();
            if (text.isEmpty() || r.get("contact", "").isEmpty()) {
                return error("请填写反馈内容和联系方式");
            }
            if (!r.get("feedtype", "").matches("[1-5]") || !r.get("contacttype", "").matches("[1-4]")) {
                return error("bad feedtype/contacttype");
            }
            JsonObject f = new JsonObject();
            for (String k : new String[] {"feedBack", "feedtype", "contacttype", "contact", "picurl", "uid"}) {
                f.addProperty(k, r.get(k, ""));
            }
            s.collection("feedbacks").add(f);
            JsonObject answer = ok(text("第" + s.collection("feedbacks").size() + "条反馈"), 1);
            answer.addProperty("msg", "感谢您的反馈");
            return answer;
        });
    }
}
