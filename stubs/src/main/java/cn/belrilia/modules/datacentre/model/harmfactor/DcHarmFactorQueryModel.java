// Stand-in for cn.belrilia.modules.datacentre.model.harmfactor.DcHarmFactorQueryModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.harmfactor;

import java.util.List;
import lombok.Data;

/** 危害因素查询条件 */
@Data
public class DcHarmFactorQueryModel implements java.io.Serializable {
    private Long cid;
    private String keyword;
    private String type;
    private List<String> harmTypesList;
}
