/*
 * Drives the send-record endpoints of a protective-equipment send order with MockMvc and checks
 * the ShieldSendRecord rows left in MemoryStore. The helper collects every record of one send
 * order, and the tests compare its size and contents after saving, editing, viewing, cloning,
 * deleting and importing. Imports take the string returned by ExcelFiles.serve, built from a
 * header row and one data row, and pass it as ossUrl. Order 16091 starts with one seed record,
 * which the size checks count.
 */
package cn.belrilia.web.controller.work.shield;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.ExcelFiles;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.core.date.DateUtil;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

class ShieldSendRecordControllerTest extends WebTestSupport {

    /**
     * Keeps the store's own order. The containsExactly and last() assertions depend on that order,
     * so new records must come after the seed one.
     */
    private List<ShieldSendRecord> of(long sendId) {
        return MemoryStore.list(ShieldSendRecord.class, r -> r.getSendId() == sendId);
    }

    /** 每名领取人各存一条（领取人即本人），按规则用品补全名称与单位；修改时未带领取时间则保留原时间；查看、复制、删除 */
    @Test
    void records() throws Exception {
        Cookie admin = admin();
        // requirerIds "1,2" with one detail line creates one record per requirer. Together with
        // the seed record for staff 2, the order then holds (2,2), (1,1), (2,2) as requirer and
        // fetcher pairs.
        mvc.perform(post("/work/shield/send/record/info").cookie(admin).param("sendId", "16091").param("requireType", "1").param("requirerIds", "1,2")
                .param("details[0].shieldId", "16071").param("details[0].fetchAmount", "2")).andExpect(jsonPath("$.content").value("操作成功"));
        assertThat(of(16091)).extracting(ShieldSendRecord::getRequirerId, ShieldSendRecord::getFetcher).containsExactly(tuple(2L, 2L), tuple(1L, 1L), tuple(2L, 2L));
        // Index 1 is the new record for requirer 1. Its one detail takes its name and unit from
        // shield 16071 and starts with isFetch false.
        assertThat(of(16091).get(1).getDetails()).extracting("detailName", "unitName", "isFetch").containsExactly(tuple("防噪声耳塞", "副", false));
        // This edit of record 16102 sends no fetch time. The next assertion shows the stored 09:00
        // time survives.
        mvc.perform(post("/work/shield/send/record/info").cookie(admin).param("id", "16102").param("sendId", "16092").param("requireType", "1").param("requirerIds", "2").param("details[0].shieldId", "16071"));
        assertThat(MemoryStore.get(ShieldSendRecord.class, 16102L).getFetchTime()).isEqualTo(DateUtil.parse("2026-03-10 09:00:00"));
        // The view page resolves the requiring department's name onto the record shown as data.
        mvc.perform(get("/work/shield/send/record/view/16103").cookie(admin)).andExpect(model().attribute("data", hasProperty("requireDeptName", is("生产部"))));
        // A clone opens the edit view with the id and requiring department cleared and both detail
        // lines kept, so saving it creates a new record.
        mvc.perform(get("/work/shield/send/record/clone/16103").cookie(admin)).andExpect(view().name("work/shield/shieldSend/record/send_record_edit"))
                .andExpect(model().attribute("data", allOf(hasProperty("id", nullValue()), hasProperty("requireDeptId", nullValue()), hasProperty("details", hasSize(2)))));
        // The delete reply echoes the deleted id in result, and order 16091 falls from three
        // records to two.
        mvc.perform(delete("/work/shield/send/record/del/16101").cookie(admin)).andExpect(jsonPath("$.result").value(16101));
        assertThat(of(16091)).hasSize(2);
    }

    /** 模板预填企业用品；按“姓名/工号”导入多名领取人，无单位名的用品按模板的“个”匹配 */
    @Test
    void importRecords() throws Exception {
        Cookie admin = admin();
        byte[] tpl = mvc.perform(get("/work/shield/send/record/downloadImportTemplate").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        // The template is prefilled with company items. Its third row, seventh column holds the
        // unit text 个 that imported rows are matched against.
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(tpl)).getSheetAt(0).getRow(2).getCell(6).getStringCellValue()).isEqualTo("个");
        // The object cell names two people as name/work-number pairs joined by a full-width
        // semicolon. The order grows from 1 to 3 records, and the last one belongs to 18102 and
        // carries the remark.
        String url = ExcelFiles.serve("r.xls", new String[] {"对象", "名称", "等级", "描述", "型号", "数量", "单位", "备注"},
                new String[] {"李四/A002；韩梅/A019", "随弃式防颗粒物口罩", "KN95", "KN95", "M1", "5", "个", "补发"});
        mvc.perform(post("/work/shield/send/record/import").cookie(admin).param("sendId", "16091").param("ossUrl", url)).andExpect(jsonPath("$.content").value("success"));
        assertThat(of(16091)).hasSize(3).last().extracting(ShieldSendRecord::getRequirerId, ShieldSendRecord::getRemark).containsExactly(18102L, "补发");
    }

    /** 找不到人员、用品或数量有误时逐行报错且不保存；缺文件地址时失败 */
    @Test
    void importErrors() throws Exception {
        Cookie admin = admin();
        // With no ossUrl the import stops at once with the missing-path message.
        mvc.perform(post("/work/shield/send/record/import").cookie(admin).param("sendId", "16091")).andExpect(jsonPath("$.content").value("上传后的文件路径丢失"));
        // The single row fails three checks at once: an unknown requirer, the non-numeric quantity
        // x and an unknown item. All three messages come back in one content string.
        String url = ExcelFiles.serve("e.xls", new String[] {"对象", "名称", "等级", "描述", "型号", "数量", "单位"},
                new String[] {"李四/1", "安全帽", "", "", "", "x", "个"});
        mvc.perform(post("/work/shield/send/record/import").cookie(admin).param("sendId", "16091").param("ossUrl", url))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.content", allOf(containsString("找不到该发放对象：李四/1"),
                        containsString("请按说明填写数量"), containsString("找不到该防护用品:安全帽"))));
        // The order still has only its seed record, so failed row checks save nothing.
        assertThat(of(16091)).hasSize(1);
    }
}
