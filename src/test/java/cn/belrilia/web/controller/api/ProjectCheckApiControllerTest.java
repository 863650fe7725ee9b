/*
 * Tests the external project-check report import. The report file is fetched from a served URL,
 * the client and check organisation are resolved, and the saved ProjectCheck and its file record
 * are read back from MemoryStore. Failures return a list of per-field tips in result.
 */
package cn.belrilia.web.controller.api;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.http.MediaType.APPLICATION_JSON;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.thirdOrganization.service.check.impl.ProjectCheckServiceImpl.ProjectCheck;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.ExcelFiles;
import cn.belrilia.web.support.WebTestSupport;
import org.junit.jupiter.api.Test;

class ProjectCheckApiControllerTest extends WebTestSupport {

    /** 外部导入检测报告：文件地址为未允许的本机地址时拒绝；委托单位、检测机构对上后保存报告与文件；同编号再导入被拒，缺项逐条提示 */
    @Test
    void importReport() throws Exception {
        // A URL on localhost is accepted, while the same body with the loopback IP is refused by
        // host.
        String pdf = ExcelFiles.serve("report.pdf");
        String body = "{\"projNo\":\"P1\",\"clientCode\":\"91330100MA00000001\",\"clientType\":1,\"checkOrgName\":\"示例职业卫生检测有限公司\","
                + "\"checkReportFiles\":[{\"fileUrl\":\"" + pdf + "\",\"fileName\":\"报告.pdf\"}],\"checkDatas\":[{\"companyCode\":\"91330100MA00000001\"}]}";
        mvc.perform(post("/api/projectCheck/importProjectCheck").contentType(APPLICATION_JSON).accept(APPLICATION_JSON).content(body.replace("localhost", "127.0.0.1")))
                .andExpect(jsonPath("$.content").value("Unsupported URL host: 127.0.0.1"));
        mvc.perform(post("/api/projectCheck/importProjectCheck").contentType(APPLICATION_JSON).content(body)).andExpect(jsonPath("$.state").value("success"));
        // The first stored ProjectCheck is taken as the one just imported, so the store must hold
        // no earlier row.
        ProjectCheck saved = MemoryStore.all(ProjectCheck.class).get(0);
        assertThat(saved.getCid()).isEqualTo(1L);
        // The row's companyCode resolves to id 1 in staffCid.
        assertThat(saved.getData().getCheckDatas().get(0).getStaffCid()).isEqualTo(1L);
        // checkReportFileIds holds the id of the saved file record, whose name comes from the
        // request.
        assertThat(MemoryStore.get(SysFileModel.class, saved.getData().getCheckReportFileIds()).getFileName()).isEqualTo("报告.pdf");
        // Both problems are reported together and in order: duplicate project number first, then
        // unknown organisation.
        mvc.perform(post("/api/projectCheck/importProjectCheck").contentType(APPLICATION_JSON).content(body.replace("示例职业卫生检测有限公司", "无此机构")))
                .andExpect(jsonPath("$.state").value("fail")).andExpect(jsonPath("$.result[*].tip", contains("项目编号已存在", "检测机构不存在")));
        // contains matches the whole list, so clientCode is the only field flagged here, even with
        // empty checkDatas, an empty file entry and an unknown organisation name.
        mvc.perform(post("/api/projectCheck/importProjectCheck").contentType(APPLICATION_JSON).content("{\"projNo\":\"P2\",\"clientType\":1,\"checkDatas\":[],"
                + "\"checkOrgName\":\"x\",\"checkReportFiles\":[{}]}")).andExpect(jsonPath("$.result[*].field", contains("clientCode")));
    }
}
