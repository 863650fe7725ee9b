// Stand-in for cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.entity.org;

import lombok.Data;
import java.util.*;

/** 第三方机构 */
@Data
public class ThirdOrganization implements java.io.Serializable {
    private Long id;
    private String name;
    /** 1 检测机构 */
    private Byte orgType;
}
