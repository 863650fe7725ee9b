/*
 * Checks the protective equipment tools: respiratory lookup and recommendation with Excel export,
 * hearing protection by noise level, and paging of equipment by typical post. Results are read
 * from JSON or, for the export, by parsing the returned bytes with POI.
 */
package cn.belrilia.web.controller.apptool;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class ShieldQueryControllerTest extends WebTestSupport {

    /** 呼吸防护：国家标准因素的 STEL（总尘×2、呼尘×1.4），按危害因数推荐 APF 足够、防护功能对得上（气体要防毒）的用品并导出 */
    @Test
    void respiratory() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/apptool/shield").cookie(admin)).andExpect(view().name("/apptool/shieldQuery"));
        // The unknown id 999999 is dropped rather than reported. STEL values come back as strings,
        // the respirable one with two decimals.
        mvc.perform(post("/apptool/shield/getHarmNdInfo").cookie(admin).param("ids", "21011", "999999"))
                .andExpect(jsonPath("$[*].id", contains(21011))).andExpect(jsonPath("$[0].stelTotal").value("8"))
                .andExpect(jsonPath("$[0].stelRespirabel").value("3.50"));
        // With no ids the reply is an empty JSON array, not an error.
        mvc.perform(post("/apptool/shield/getHarmNdInfo").cookie(admin)).andExpect(content().json("[]"));
        // A concentration of 200 over these two factors gives a ratio of 50.0. The product ids are
        // asserted in order, and that order is not ascending.
        mvc.perform(post("/apptool/shield/recommend").cookie(admin).param("harmIds", "21011,21012").param("concentration", "200"))
                .andExpect(jsonPath("$.hazardRatio").value(50.0)).andExpect(jsonPath("$.list[*].id", contains(21063, 21061)));
        // For this factor only an item covering particles and toxic gas is recommended.
        mvc.perform(post("/apptool/shield/recommend").cookie(admin).param("harmIds", "21013").param("concentration", "100"))
                .andExpect(jsonPath("$.hazardRatio").value(5.0)).andExpect(jsonPath("$.list[*].function", contains("防颗粒物及有毒气体")));
        byte[] xls = mvc.perform(post("/apptool/shield/exportData").cookie(admin).param("harmIds", "21011").param("concentration", "20"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        // The sheet is looked up by name, so a renamed sheet gives null and fails here.
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("防护用品推荐");
        // getLastRowNum is zero-based, so index 3 means rows 0 to 3, with the first product at
        // index 1.
        assertThat(sheet.getLastRowNum()).isEqualTo(3);
        assertThat(sheet.getRow(1).getCell(0).getStringCellValue()).isEqualTo("随弃式防颗粒物口罩");
    }

    /** 听力防护：95 dB(A) 需降 11 dB，推荐护听器内 70~80 dB(A) 的；75 dB(A) 无需防护 */
    @Test
    void hearing() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/apptool/shield/shieldHearQuery").cookie(admin)).andExpect(view().name("/apptool/shieldHearQuery"));
        // With valType 1, a level of 95 asks for 11.0 dB of attenuation and lists the two
        // qualifying hearing protectors in order.
        mvc.perform(get("/apptool/shield/getHearResult").cookie(admin).param("noiseStrength", "95").param("valType", "1"))
                .andExpect(jsonPath("$.needProtect").value(true)).andExpect(jsonPath("$.attenuation").value(11.0))
                .andExpect(jsonPath("$.products", contains("泡棉耳塞", "预成型耳塞")));
        // At 75 no protection is needed, and the product list is empty rather than absent.
        mvc.perform(get("/apptool/shield/getHearResult").cookie(admin).param("noiseStrength", "75").param("valType", "1"))
                .andExpect(jsonPath("$.needProtect").value(false)).andExpect(jsonPath("$.products", empty()));
    }

    /** 按典型岗位查防护用品（页码缺省为 1） */
    @Test
    void byPost() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/apptool/shield/shieldWorkQuery").cookie(admin)).andExpect(view().name("/apptool/shieldWorkQuery"));
        // page is omitted, yet pageNum is 1.
        mvc.perform(get("/apptool/shield/shieldWorkListData").cookie(admin).param("keyword", "苯"))
                .andExpect(jsonPath("$.result.pageNum").value(1)).andExpect(jsonPath("$.result.list[*].workName", contains("喷漆工")));
        // Three posts match, so page 2 with a page size of 2 holds only the third.
        mvc.perform(get("/apptool/shield/shieldWorkListData").cookie(admin).param("keyword", "工").param("pageSize", "2").param("page", "2"))
                .andExpect(jsonPath("$.result.total").value(3)).andExpect(jsonPath("$.result.list[*].workName", contains("打磨工")));
    }
}
