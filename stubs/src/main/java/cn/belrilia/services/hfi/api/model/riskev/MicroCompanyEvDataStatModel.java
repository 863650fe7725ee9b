// Stand-in for cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvDataStatModel, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.model.riskev;

import java.util.List;
import lombok.Data;

/** 按因素类别的接触人数 */
@Data
public class MicroCompanyEvDataStatModel implements java.io.Serializable {
    private String factorType;
    private List<MicroCompanyEvFactorTouchNum> nums;
}
