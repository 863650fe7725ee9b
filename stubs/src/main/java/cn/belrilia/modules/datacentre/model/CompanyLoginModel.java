// Stand-in for cn.belrilia.modules.datacentre.model.CompanyLoginModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model;

import lombok.Data;

@Data
public class CompanyLoginModel implements java.io.Serializable {
    private Long cid;
    private String companyName;
    private String unifiedSocialCc;
    private String username;
}
