// Stand-in for cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.entity.org;

import lombok.Data;

@Data
public class ThirdOrganization implements java.io.Serializable {
    private Long id;
    private String name;
}
