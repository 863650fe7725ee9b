// Stand-in for cn.belrilia.modules.datacentre.model.CompanyBaseInfoModelNoDesensitization, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model;

import lombok.Data;

/** 企业基础信息（不脱敏） */
@Data
public class CompanyBaseInfoModelNoDesensitization implements java.io.Serializable {
    private Long cid;
    private String name;
    private String unifiedSocialCc;
    private Long areaId;
    private Long industryCategory;
    private Integer newCompanyDatasource;
}
