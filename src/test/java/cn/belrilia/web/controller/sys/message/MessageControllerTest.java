/*
 * Tests the message centre controller: the message list for the company and its area, per-user
 * state changes, detail pages, the cached unread count, training messages and risk foresight. A
 * state change returns messageState 1 for read, 2 for ignored and 3 for delayed. The unread-count
 * test clears a Redis key around its requests, because the endpoint keeps serving the cached
 * counts until that key is removed.
 */
package cn.belrilia.web.controller.sys.message;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class MessageControllerTest extends WebTestSupport {

    /** 消息中心：本企业及本区域的消息，已读、忽略、延迟、移出、删除；通知与现场检查详情解码 HTML */
    @Test
    void messageCentre() throws Exception {
        Cookie admin = admin();
        // The type request parameter reaches the model as a byte.
        mvc.perform(get("/sys/message").cookie(admin).param("type", "1")).andExpect(view().name("sys/message/list")).andExpect(model().attribute("type", (byte) 1));
        // Four messages are listed, highest id first.
        mvc.perform(post("/sys/message/listData").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(604, 603, 602, 601)));
        mvc.perform(post("/sys/message/user/read").cookie(admin).param("messageId", "601")).andExpect(jsonPath("$.result.messageState").value(1));
        mvc.perform(post("/sys/message/user/ignore").cookie(admin).param("messageId", "602")).andExpect(jsonPath("$.result.messageState").value(2));
        mvc.perform(post("/sys/message/user/delay").cookie(admin).param("messageId", "603")).andExpect(jsonPath("$.result.messageState").value(3));
        // user/del removes 603 from this user's list, while del by id removes 604 and returns its
        // id.
        mvc.perform(post("/sys/message/user/del").cookie(admin).param("messageId", "603")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post("/sys/message/del").cookie(admin).param("id", "604")).andExpect(jsonPath("$.result").value(604));
        // After the removals, 602 (ignored) and 601 (read) remain, with states 2 and 1.
        mvc.perform(post("/sys/message/listData").cookie(admin)).andExpect(jsonPath("$.rows[*].messageState", contains(2, 1)));
        mvc.perform(post("/sys/message/listData").cookie(admin).param("messageState", "2")).andExpect(jsonPath("$.rows[*].id", contains(602)));
        // The notice and scene views unescape HTML in bussinessContent, while the evaluate view of
        // the same message 601 leaves it escaped.
        mvc.perform(get("/sys/message/notice/view").cookie(admin).param("id", "601")).andExpect(view().name("sys/message/notice"))
                .andExpect(model().attribute("message", hasProperty("bussinessContent", startsWith("<p>"))));
        mvc.perform(get("/sys/message/scene/view").cookie(admin).param("id", "602")).andExpect(model().attribute("message", hasProperty("bussinessContent", startsWith("<b>"))));
        mvc.perform(get("/sys/message/evaluate/view").cookie(admin).param("id", "601")).andExpect(model().attribute("message", hasProperty("bussinessContent", startsWith("&lt;p&gt;"))));
        // Message 604 was deleted above, so the work plan view gets a null message.
        mvc.perform(get("/sys/message/workPlan/view").cookie(admin).param("id", "604")).andExpect(view().name("sys/message/workPlan")).andExpect(model().attribute("message", nullValue()));
    }

    /** 未给消息 id 时已读、忽略、延迟失败 */
    @Test
    void stateChangesNeedMessageId() throws Exception {
        for (String op : new String[]{"read", "ignore", "delay"}) {
            // Each state change without a messageId fails with the same message.
            mvc.perform(post("/sys/message/user/" + op).cookie(admin())).andExpect(jsonPath("$.content").value("消息id不得为空"));
        }
    }

    /** 未读数按业务类型分组，缓存于 Redis */
    @Test
    void unreadCountIsCached() throws Exception {
        Cookie admin = admin();
        RedisClient redis = bean(RedisClient.class);
        // The key is spelled out so the test can clear it; a change in the cache key format would
        // leave stale counts and break the assertions below.
        String key = "message_cache_name:getUnreadMessageCount:1:1:";
        redis.del(key);
        // Unread counts are grouped by business type: three for type 2 and one for type 4.
        mvc.perform(post("/sys/message/count").cookie(admin)).andExpect(jsonPath("$[*].bussinesType", contains(2, 4))).andExpect(jsonPath("$[*].count", contains(3, 1)));
        mvc.perform(post("/sys/message/user/read").cookie(admin).param("messageId", "601"));
        // Reading 601 leaves the count at 3 while the key exists, which shows the value is served
        // from Redis.
        mvc.perform(post("/sys/message/count").cookie(admin)).andExpect(jsonPath("$[0].count").value(3));
        redis.del(key);
        // Once the key is cleared, the recount drops type 2 to two.
        mvc.perform(post("/sys/message/count").cookie(admin)).andExpect(jsonPath("$[0].count").value(2));
        // The key is cleared again so that other tests do not see this count.
        redis.del(key);
    }

    /** 在线培训消息：本企业与所在区域的，批量标记，未读数 */
    @Test
    void trainingMessages() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/sys/message/training").cookie(admin)).andExpect(view().name("sys/message/train/trainIndex"));
        // Training messages 604 and 603 are listed, drawn from the company and its area.
        mvc.perform(get("/sys/message/trainingListData").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(604, 603)));
        // The number in the path is the view status to set, and the JSON body lists the message
        // ids.
        mvc.perform(post("/sys/message/trainingViewStatue/1").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("[603]"))
                .andExpect(jsonPath("$.state").value("success"));
        // type 1 filters on that status, leaving only 603.
        mvc.perform(get("/sys/message/trainingListData").cookie(admin).param("type", "1")).andExpect(jsonPath("$.rows[*].id", contains(603)));
        mvc.perform(get("/sys/message/trainingNoReadCount").cookie(admin)).andExpect(jsonPath("$[0].count").value(1));
        // An unknown id in the batch fails the whole request.
        mvc.perform(post("/sys/message/trainingViewStatue/2").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("[603, 99999]"))
                .andExpect(jsonPath("$.state").value("fail"));
    }

    /** 区域消息发到区域内的企业，企业区划存到街道（街道 id 非区划编码）时亦然 */
    @Test
    void areaMessageReachesStreetCompany() throws Exception {
        Cookie admin = admin();
        Company company = MemoryStore.get(Company.class, 1L);
        // The stored company is changed in place, so the requests below see the street id without
        // a save.
        company.setAreaDetailId(5001L);
        mvc.perform(get("/sys/message/trainingListData").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(604, 603)));
        mvc.perform(post("/sys/message/listData").cookie(admin)).andExpect(jsonPath("$.rows[*].id", hasItem(603)));
        // Both training messages count as unread here, because this test marks none of them.
        mvc.perform(get("/sys/message/trainingNoReadCount").cookie(admin)).andExpect(jsonPath("$[0].count").value(2));
    }

    /** 风险预警：提醒日期为预警前一个月，剩余天数，按类型、名称、剩余天数筛选 */
    @Test
    void riskForesight() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/sys/message/riskResolution/prePushRisk").cookie(admin)).andExpect(view().name("views/riskMitigationManagement/prePushRisk/index"));
        // Remaining days are counted from today, so the expected restTime depends on the clock.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2027, 2, 10));
        mvc.perform(get("/sys/message/getRiskForesight").cookie(admin)).andExpect(jsonPath("$.result[*].name", hasSize(3)))
                .andExpect(jsonPath("$.result[0].tipsTime").value("2027-01-10")).andExpect(jsonPath("$.result[0].restTime").value(days));
        // Risk type 1 has two items, dated 2027-02-10 and 2027-06-30, in that order.
        mvc.perform(get("/sys/message/getRiskForesight").cookie(admin).param("riskType", "1")).andExpect(jsonPath("$.result[*].date", contains("2027-02-10", "2027-06-30")));
        mvc.perform(get("/sys/message/getRiskForesight").cookie(admin).param("riskName", "检查")).andExpect(jsonPath("$.result[*].riskType", contains(2)));
        // A limit one day beyond the first item's remaining days keeps that item and drops the
        // June one.
        mvc.perform(get("/sys/message/getRiskForesight").cookie(admin).param("restTime", String.valueOf(days + 1))).andExpect(jsonPath("$.result[*].date", contains("2027-02-10")));
    }
}
