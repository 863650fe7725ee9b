// Stand-in for cn.belrilia.services.hfi.api.pojo.vo.CompanyCheckListVo, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.pojo.vo;

import lombok.Data;

/** 企业检测次数统计 */
@Data
public class CompanyCheckListVo implements java.io.Serializable {
    private Integer currentYearCount;
    private Integer preYearCount;
    private Integer pre3YearCount;
    private Integer totalCount;
    private Integer currentYearFailPoint;
}
