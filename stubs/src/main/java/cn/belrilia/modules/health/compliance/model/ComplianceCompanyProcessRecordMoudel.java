// Stand-in for cn.belrilia.modules.health.compliance.model.ComplianceCompanyProcessRecordMoudel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.model;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

/** 提交审核/申诉 监管异议 */
@Data
public class ComplianceCompanyProcessRecordMoudel implements java.io.Serializable {
    @NotNull
    private Long complianceId;
    private Long itemcodeId;
    private String content;
    private String proveFile;
}
