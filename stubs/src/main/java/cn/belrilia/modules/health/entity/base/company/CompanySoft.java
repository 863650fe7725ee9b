// Stand-in for cn.belrilia.modules.health.entity.base.company.CompanySoft, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.company;

import lombok.Data;

@Data
public class CompanySoft implements java.io.Serializable {
    private Long cid;
    private String platformCid;
}
