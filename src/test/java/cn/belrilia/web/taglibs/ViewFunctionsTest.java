package cn.belrilia.web.taglibs;

import static org.assertj.core.api.Assertions.assertThat;

import cn.belrilia.web.component.tagfun.LocalDateFormat;
import cn.belrilia.web.support.WebTestSupport;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import org.junit.jupiter.api.Test;

/** JSP 视图函数 */
class ViewFunctionsTest extends WebTestSupport {

    @Test
    void lookupsReadTheServices() {
        assertThat(CompanyOrganizationTag.getOrgName(2L)).isEqualTo("生产部");
        assertThat(DicTag.queryDicValueByTypeCode("sex")).hasSize(2);
        assertThat(WorkRoleInfoTag.getWorkNameIncludeOrgName(2L)).isEqualTo("生产部/喷漆工");
        assertThat(RolePermissionTag.getRoleNameById(1L)).isEqualTo("超级管理员");
        assertThat(StaffTag.getStaffName(2L)).isEqualTo("张三");
    }

    @Test
    void archiveFormats() {
        assertThat(ArchiveFormatTag.formatArchiveBlankValue(-1L)).isEqualTo("以下空白");
        assertThat(ArchiveFormatTag.formatArchiveValue(new BigDecimal("0.00"))).isEmpty();
        assertThat(ArchiveFormatTag.formatvBlankDefault(-1, 5)).isEqualTo("以下空白");
        assertThat(LocalDateFormat.formatLocalDateTime(LocalDateTime.of(2026, 1, 2, 3, 4), "yyyy-MM-dd HH:mm")).isEqualTo("2026-01-02 03:04");
    }
}
