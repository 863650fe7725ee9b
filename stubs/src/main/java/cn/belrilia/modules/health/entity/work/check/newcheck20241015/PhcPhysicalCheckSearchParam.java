// Stand-in for cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.newcheck20241015;

import java.util.*;
import lombok.Data;

/** 2024-10-15 体检数据查询（LayUI 分页） */
@Data
public class PhcPhysicalCheckSearchParam implements java.io.Serializable {
    private Long cid;
    private Integer year;
    private String conclusion;
    private String keyword;
    private Integer page;
    private Integer limit;
}
