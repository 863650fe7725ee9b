/*
 * Checks that the risk-source task rebuilds a missing source link: after link 15021 is deleted,
 * running the task for company 1 must leave exactly one link, from risk 15001 to source 15131. A
 * non-numeric cids value makes the task report failure in its result text.
 */
package cn.belrilia.web.controller.work.reform;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.modules.health.entity.work.reform.ReformItemSource;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class RiskSourceControllerTest extends WebTestSupport {

    /** 风险来源任务为有来源业务却无来源关联的整改项补建关联 */
    @Test
    void riskSourceTask() throws Exception {
        MemoryStore.delete(ReformItemSource.class, 15021);
        mvc.perform(get("/riskSource/riskSourceTask").cookie(admin()).param("cids", "1")).andExpect(jsonPath("$.result").value("风险来源管理定时任务执行成功"));
        assertThat(MemoryStore.all(ReformItemSource.class)).extracting(ReformItemSource::getReformItemId, ReformItemSource::getSourceId).containsExactly(org.assertj.core.groups.Tuple.tuple(15001L, 15131L));
        // The failure run comes after the rebuild check, so it cannot change the link asserted
        // above.
        mvc.perform(get("/riskSource/riskSourceTask").cookie(admin()).param("cids", "x")).andExpect(jsonPath("$.result").value("风险来源管理定时任务执行失败"));
    }
}
