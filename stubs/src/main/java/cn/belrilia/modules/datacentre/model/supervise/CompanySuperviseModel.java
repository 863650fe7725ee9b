// Stand-in for cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.supervise;

import lombok.Data;

@Data
public class CompanySuperviseModel implements java.io.Serializable {
    private Long id;
    private Byte businessState;
    private Byte irsBusinessState;
    private String mainLeaderTel;
}
