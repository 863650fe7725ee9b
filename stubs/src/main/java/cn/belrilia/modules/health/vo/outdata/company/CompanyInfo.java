// Stand-in for cn.belrilia.modules.health.vo.outdata.company.CompanyInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.outdata.company;

import lombok.Data;

@Data
public class CompanyInfo implements java.io.Serializable {
    private String companyTypeName;
    private String industryCategoryName;
    private String registerTypeName;
    private String occupationalRiskClassifyName;
    private String scaleName;
    private String name;
    private String unifiedSocialCc;
}
