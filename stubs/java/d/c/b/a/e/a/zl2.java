// Stand-in for the ads SDK (Google Mobile Ads): the settings service; there is none, so each call does nothing.
package d.c.b.a.e.a;

import android.os.RemoteException;

public class zl2 {
    public void F0(cn2.a initCallback) throws RemoteException {
    }

    public void R4(bb adapterCreator) throws RemoteException {
    }

    public void K() throws RemoteException {
    }

    public void D6(String adUnitId, d.c.b.a.c.b_2<?> task) throws RemoteException {
    }
}
