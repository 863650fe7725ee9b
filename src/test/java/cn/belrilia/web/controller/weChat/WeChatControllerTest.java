/*
 * Requests a sent WeChat message by id with no cookie, so the endpoint is expected to be reachable
 * without login, rendering the detail view with a record whose title property matches the expected
 * reminder title.
 */
package cn.belrilia.web.controller.weChat;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class WeChatControllerTest extends WebTestSupport {

    /** 公开查看一条已发送的微信消息 */
    @Test
    void showSentMessage() throws Exception {
        mvc.perform(get("/weChat/sendMessage").param("id", "4151")).andExpect(view().name("sys/weChat/detail"))
                .andExpect(model().attribute("record", hasProperty("title", is("职业健康检查提醒"))));
    }
}
