// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 本年体检统计 */
@Data
public class PhcYearCheckInfo implements java.io.Serializable {
    private Long cid;
    private Integer year;
    private Integer finishCheckNum;
    private Integer checkPersonNum;
    private Integer abnormalNum;
    private Integer suspectNum;
    private Integer suspectFinishNum;
    private Integer ocNum;
    private Integer recheckNum;
    private Integer diseaserNum;
    private Integer reportNum;
    private Integer missingNum;
}
