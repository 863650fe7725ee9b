// Stand-in for cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.sysparam;

import lombok.Data;

/** 重点行业类别（按行业） */
@Data
public class ImportantIndustryCategory implements java.io.Serializable {
    private Long id;
    private Long industryId;
    private String importantTypeStr;
    /** 行业名称 */
    private String industryName;
}
