// Stand-in for cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyProcessRecordMoudel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.model;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

/** 提交审核/申诉 监管异议 */
@Data
public class NewComplianceCompanyProcessRecordMoudel implements java.io.Serializable {
    @NotNull
    private Long complianceId;
    private Long itemcodeId;
    private String content;
    private String proveFile;
}
