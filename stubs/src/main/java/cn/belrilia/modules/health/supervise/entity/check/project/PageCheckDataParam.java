// Stand-in for cn.belrilia.modules.health.supervise.entity.check.project.PageCheckDataParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.check.project;

import java.util.*;
import lombok.Data;

/** 按类型查询体检数据 */
@Data
public class PageCheckDataParam implements java.io.Serializable {
    private Long checkId;
    private Byte checkType;
    private Byte examResult;
}
