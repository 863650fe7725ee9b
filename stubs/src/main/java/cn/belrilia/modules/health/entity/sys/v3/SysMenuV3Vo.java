// Stand-in for cn.belrilia.modules.health.entity.sys.v3.SysMenuV3Vo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.v3;

import java.util.List;
import lombok.Data;

@Data
public class SysMenuV3Vo implements java.io.Serializable {
    private Long menuId;
    private Long parentId;
    private String menuCode;
    private Integer orderNum;
    private String menuName;
    private String url;
    private List<SysMenuV3Vo> children;
}
