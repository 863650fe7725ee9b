/*
 * Checks that training data is scoped to the admin's company by credit code for both listing and
 * detail. It also checks that sync2Company marks only qualifying records of that company as
 * mitigated. The store holds three records in order, two of which the list returns for this
 * company.
 */
package cn.belrilia.web.controller.work.train;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.services.wanda.api.entity.WandaTrainData;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class TrainDataControllerTest extends WebTestSupport {

    /** 只列本企业（信用代码）在培训服务中的数据，可按关键字筛选；详情，别企业的不给看 */
    @Test
    void companyData() throws Exception {
        // page and limit select the first page. The response reports code 0, a total count of 2
        // and the ids in order.
        mvc.perform(get("/work/train/data/listData").cookie(admin()).param("page", "1").param("limit", "10"))
                .andExpect(jsonPath("$.code").value(0)).andExpect(jsonPath("$.count").value(2)).andExpect(jsonPath("$.data[*].id", contains(16181, 16182)));
        // The keyword filter leaves a single record.
        mvc.perform(get("/work/train/data/listData").cookie(admin()).param("keyword", "管理人员")).andExpect(jsonPath("$.data[*].staffName", contains("管理员")));
        mvc.perform(get("/work/train/data/detail").cookie(admin()).param("id", "16181")).andExpect(model().attribute("data", hasProperty("courseName", is("职业健康基础知识"))));
        // 16183 is not this company's record, so detail returns the error view.
        mvc.perform(get("/work/train/data/detail").cookie(admin()).param("id", "16183")).andExpect(view().name("commons/error/default"));
    }

    /** 按企业代码把合格的培训数据用于消减风险，其他企业与不合格的不变；别企业的代码不给同步 */
    @Test
    void mitigate() throws Exception {
        // A code other than the admin company's is refused with the plain text 非法请求.
        mvc.perform(get("/work/train/data/sync2Company").cookie(admin()).param("staffComCode", "91330100MA00000099")).andExpect(content().string("非法请求"));
        mvc.perform(get("/work/train/data/sync2Company").cookie(admin()).param("staffComCode", "91330100MA00000001")).andExpect(content().string("success"));
        // Only the first record becomes mitigated. The other two stay false, being either
        // unqualified or another company's.
        assertThat(MemoryStore.all(WandaTrainData.class)).extracting(WandaTrainData::getMitigated).containsExactly(true, false, false);
    }
}
