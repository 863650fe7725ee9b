/*
 * Checks that deleting one photo link of a sign removes only that link. The test first attaches
 * photo files 7 and 8 to sign 9100 through the sign's editSave endpoint, and then deletes the
 * first link by the link's own id.
 */
package cn.belrilia.web.controller.base.wmbase;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.modules.health.entity.base.wmbase.WmBaseFile;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class WmBaseFileControllerTest extends WebTestSupport {

    /** 删除标识的一张照片，另一张保留 */
    @Test
    void removePhoto() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/wmbase/editSave").cookie(admin).param("id", "9100").param("signType", "1").param("photoFileIds", "7", "8"));
        // This is the link id, not the file id. The final assertion shows the first link in
        // MemoryStore.all is the one for file 7, with no other links present.
        Long first = MemoryStore.all(WmBaseFile.class).get(0).getId();
        mvc.perform(post("/wmbase/file/del/" + first).cookie(admin)).andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.all(WmBaseFile.class)).extracting(WmBaseFile::getFileId).containsExactly(8L);
    }
}
