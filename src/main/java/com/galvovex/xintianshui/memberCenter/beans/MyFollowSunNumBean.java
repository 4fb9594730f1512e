package com.galvovex.xintianshui.memberCenter.beans;

import com.galvovex.xintianshui.subscribe.bean.SubcriebXYBean;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * The media accounts the member follows: {list:[{xyaccount:{...}, list:[...]}]}.
 */
public class MyFollowSunNumBean {
    @JsonAdapter(Rows.class)
    private List<SubcriebXYBean> list;

    public List<SubcriebXYBean> getList() {
        return list;
    }

    /** Each account's article rows are string maps: a value that is a JSON array or object (pic_list_title) is kept as its JSON text. */
    static class Rows implements JsonDeserializer<List<SubcriebXYBean>> {
        @Override
        public List<SubcriebXYBean> deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            for (JsonElement account : json.getAsJsonArray()) {
                JsonElement articles = account.getAsJsonObject().get("list");
                if (articles == null || !articles.isJsonArray()) continue;
                for (JsonElement article : articles.getAsJsonArray()) {
                    for (Map.Entry<String, JsonElement> field : article.getAsJsonObject().entrySet()) {
                        if (field.getValue().isJsonArray() || field.getValue().isJsonObject()) field.setValue(new JsonPrimitive(field.getValue().toString()));
                    }
                }
            }
            return context.deserialize(json, type);
        }
    }
}
