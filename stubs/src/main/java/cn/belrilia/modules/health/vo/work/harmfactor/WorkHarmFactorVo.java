// Stand-in for cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorVo, absent outside code; a harm factor of a post with its check results.
package cn.belrilia.modules.health.vo.work.harmfactor;

import cn.belrilia.modules.health.vo.base.company.HarmFactoCheckResultVo;
import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
public class WorkHarmFactorVo implements java.io.Serializable, Cloneable {
    private Long id;
    private Long cid;
    private Long workId;
    private Long checkId;
    private String name;
    private String type;
    private String hazardSource;
    private Date checkDate;
    private String decision;
    private String sortNo;
    private List<HarmFactoCheckResultVo> checkResultVos;

    @Override
    public WorkHarmFactorVo clone() {
        try {
            return (WorkHarmFactorVo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
