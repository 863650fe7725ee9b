/*
 * Deletes material use posts as admin. An unknown id still reports success and a post saved under
 * company 2 is refused and kept. Deleting post 8556 leaves the use row of 8501 with empty
 * workNames.
 */
package cn.belrilia.web.controller.base.material;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.material.*;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class MaterialWorkroleControllerTest extends WebTestSupport {

    /** 删除使用岗位；不存在的岗位不影响其他，别企业的岗位不删 */
    @Test
    void removePost() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/material/workrole/del/999999").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        // Nothing was removed, and the one existing post is still there.
        assertThat(MemoryStore.all(PmcMaterialWorkrole.class)).hasSize(1);
        // The new post carries only cid 2, and save assigns its id.
        PmcMaterialWorkrole other = new PmcMaterialWorkrole();
        other.setCid(2L);
        MemoryStore.save(other);
        mvc.perform(post("/material/workrole/del/" + other.getId()).cookie(admin).header("X-Requested-With", "XMLHttpRequest")).andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(PmcMaterialWorkrole.class, other.getId())).isNotNull();
        mvc.perform(post("/material/workrole/del/8556").cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        // With its only post gone, the first use row of 8501 shows an empty string, not a missing
        // field.
        mvc.perform(post("/material/useInfo/listData/8501").cookie(admin)).andExpect(jsonPath("$.rows[0].workNames").value(""));
    }
}
