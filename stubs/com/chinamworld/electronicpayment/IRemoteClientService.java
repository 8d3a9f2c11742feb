// Stand-in for the Bank of China payment app's remote service (a billing service): a payment answers "" (nothing paid) unless a test set another answer.
package com.chinamworld.electronicpayment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteClientService extends IInterface {
    String pay(String businessInfo) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteClientService {
        private static String answer = "";

        /** For tests only: what later payments answer. */
        public static void setAnswer(String result) {
            answer = result;
        }

        public static IRemoteClientService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new IRemoteClientService() {
                @Override
                public String pay(String businessInfo) {
                    return answer;
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
