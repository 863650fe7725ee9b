// Stand-in for cn.belrilia.modules.datacentre.model.system.SysParamModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.system;

import lombok.Data;

@Data
public class SysParamModel implements java.io.Serializable {
    private Long id;
    private String name;
    private String groupName;
}
