/*
 * Covers a company's custom equipment names: adding, listing, deleting, and refusing to delete
 * another company's entry. MemoryStore is used to find the new id and to plant the other company's
 * entry.
 */
package cn.belrilia.web.controller.work.shield;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.shield.ShieldInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class ShieldInfoControllerTest extends WebTestSupport {

    /** 企业自定义防护用品名称：新增、列表、删除后不再列出；他企业的不可删除 */
    @Test
    void customNames() throws Exception {
        Cookie admin = admin();
        // Names added through this endpoint are flagged as custom.
        mvc.perform(post("/work/shield/info/info").cookie(admin).param("name", "焊工手套")).andExpect(jsonPath("$.result.isCustom").value(true));
        Long id = MemoryStore.findOne(ShieldInfo.class, i -> "焊工手套".equals(i.getName())).getId();
        mvc.perform(post("/work/shield/info/info").cookie(admin).param("name", "防寒服"));
        // Only the admin company's custom names are listed, in order of creation.
        mvc.perform(post("/work/shield/info/listData").cookie(admin)).andExpect(jsonPath("$[*].name", contains("焊工手套", "防寒服")));
        mvc.perform(delete("/work/shield/info/del/" + id).cookie(admin)).andExpect(jsonPath("$.content").value("删除成功"));
        mvc.perform(post("/work/shield/info/listData").cookie(admin)).andExpect(jsonPath("$[*].name", contains("防寒服")));
        // An entry owned by company 2 is saved directly, without going through the controller.
        ShieldInfo other = new ShieldInfo();
        other.setCid(2L);
        other.setName("他企业手套");
        other.setIsValid(true);
        Long otherId = MemoryStore.save(other).getId();
        // Deleting another company's entry is refused with state "fail".
        mvc.perform(delete("/work/shield/info/del/" + otherId).cookie(admin)).andExpect(jsonPath("$.state").value("fail"));
        // isValid is still true, so the refused delete changed nothing.
        assertThat(MemoryStore.get(ShieldInfo.class, otherId).getIsValid()).isTrue();
    }
}
