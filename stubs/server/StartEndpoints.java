package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * What the app loads on its way in: guide pages, documents (agreement, privacy, ...), the web page
 * addresses (common/webs, WebSBean: key -> {url}), the service phone, cities and the city of the
 * device's location, the live licence, the app-download share card.
 */
final class StartEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("common/guidePage", r -> r.store().list("guide_pages"));
        s.api("common/document", r -> {
            String code = r.need("code", "缺少文档代码");
            List<JsonObject> l = r.store().where("documents", "code", code);
            if (l.isEmpty()) {
                throw r.fail("文档不存在");
            }
            return l.get(0);
        });
        s.api("common/webs", r -> {
            JsonObject d = new JsonObject();
            for (Map.Entry<String, JsonElement> e : r.store().object("web_pages").entrySet()) {
                JsonObject page = new JsonObject();
                page.addProperty("url", "{base}dist/#/" + e.getKey());
                d.add(e.getKey(), page);
            }
            return d;
        });
        s.api("common/services", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("phone", Store.s(r.store().object("service"), "phone"));
            d.addProperty("msg", "");
            return d;
        });
        s.api("company/areas", r -> {
            JsonObject d = new JsonObject();
            d.add("data", Store.pick(r.store().all("areas"), "id", "name", "pid"));
            return d;
        });
        // The city behind HomeActivity's getCityFromIpApi: the area nearest to the location
        // headers the app sets before asking, else the default area (the address is this machine).
        s.api("common/cityFromIp", r -> Store.pick(nearestArea(r), "id", "name", "pid"));
        s.api("live/config", r -> r.store().object("live_config"));
        s.api("share/download", r -> r.store().object("share_download"));
    }

    private static JsonObject nearestArea(Req r) {
        List<JsonObject> areas = r.store().all("areas");
        if (areas.isEmpty()) {
            throw r.fail("暂无开通城市");
        }
        JsonObject best = null;
        try {
            double lng = Double.parseDouble(r.header("location-longitude"));
            double lat = Double.parseDouble(r.header("location-latitude"));
            double bestD = Double.MAX_VALUE;
            for (JsonObject a : areas) {
                double dx = Double.parseDouble(Store.s(a, "_lng")) - lng;
                double dy = Double.parseDouble(Store.s(a, "_lat")) - lat;
                if (dx * dx + dy * dy < bestD) {
                    bestD = dx * dx + dy * dy;
                    best = a;
                }
            }
        } catch (NumberFormatException noLocation) {
            for (JsonObject a : areas) {
                if ("1".equals(Store.s(a, "_default"))) {
                    best = a;
                }
            }
        }
        return best != null ? best : areas.get(0);
    }
}
