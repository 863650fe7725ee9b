// Stand-in for cn.belrilia.modules.datacentre.model.CompanyListModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model;

import lombok.Data;

@Data
public class CompanyListModel implements java.io.Serializable {
    private Integer socialCcState;
    private Long id;
    private String name;
    private String unifiedSocialCc;
}
