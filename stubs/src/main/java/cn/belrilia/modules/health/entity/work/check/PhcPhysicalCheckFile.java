// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckFile, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import lombok.Data;

/** 体检工作的报告附件 */
@Data
public class PhcPhysicalCheckFile implements java.io.Serializable {
    private Long id;
    private Long checkId;
    private Long fileId;
}
